/*
 * Contract for mapping one int to another; AssetModuleBinder implements it as the identity.
 */
package app.sync;

public interface IntTransform {
    int transform(int i);
}
