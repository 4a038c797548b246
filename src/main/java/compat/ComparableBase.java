/*
 * An empty class: no fields, constructors or methods are declared.
 */
package compat;

class ComparableBase {
}
