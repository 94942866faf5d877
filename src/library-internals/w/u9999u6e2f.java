package w;

/**
 * Styleable attribute id arrays.
 */
public abstract class u9999u6e2f {

  /** android:name, android:id, android:tag */
  public static final int[] ʻ = {16842755, 16842960, 16842961};

  /** android:name, android:tag */
  public static final int[] ʼ = {16842755, 16842961};
}
