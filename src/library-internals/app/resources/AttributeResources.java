/*
 * A public static one-element int array holding one attribute resource id.
 */
package app.resources;

public abstract class AttributeResources {
    public static final int[] attributeIds = {2130904091};
}
