/*
 * An empty class with no members declared in the sequences package.
 */
package sequences;

class SequencesBase {
}
