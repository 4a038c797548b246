/*
 * Package-private subclass that adds nothing to CollectionsHelperBase.
 */
package collections;

class CollectionsHelper extends CollectionsHelperBase {
}
