// Stand-in for the node platform's MO framework: the attribute list handed to MoFactory.createMo.
package se.elnolia.cello.moframework;

public interface AttrList {
}
