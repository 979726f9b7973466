/*
 * Declares an empty class with no members; the settings receiver's constructor takes one and
 * ignores it.
 */
package app.fragment;

public class EmptyFragment {
}
