/*
 * Empty class; GameSectionViewHolder's constructor takes one, and the adapter passes null.
 */
package app.wallpaper.adapter;

public class GameSectionHolderKey {}
