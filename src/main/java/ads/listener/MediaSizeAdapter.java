package ads.listener;

/**
 * Sizes the media view of a native ad. Nothing sets one yet, so native ads keep their own size.
 */
public interface MediaSizeAdapter {
}
