/*
 * Declares no members; only the class name exists in this package.
 */
package collections;

class CollectionsHelperBase {
}
