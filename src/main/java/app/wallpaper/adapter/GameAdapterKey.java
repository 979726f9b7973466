/*
 * Empty class with no fields or methods.
 */
package app.wallpaper.adapter;

public class GameAdapterKey {}
