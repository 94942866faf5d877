package w;

/**
 * Styleable attribute id arrays.
 */
public abstract class FragmentStyleable {

  /** android:name, android:id, android:tag */
  public static final int[] Fragment = {16842755, 16842960, 16842961};

  /** android:name, android:tag */
  public static final int[] FragmentContainerView = {16842755, 16842961};
}
