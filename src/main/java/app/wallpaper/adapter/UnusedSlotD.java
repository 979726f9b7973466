/*
 * Declares an empty public class with no fields or methods.
 */
package app.wallpaper.adapter;

@SuppressWarnings("unused")
public class UnusedSlotD {
}
