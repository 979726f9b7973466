/*
 * Layout resource ids that bindViews looks up, one for each view slot of the ad.
 */
package app.ads.nativead;

public class NativeViewIds implements BaseNativeAdView.ViewIdHolder {
	public int titleId;
	public int desId;
	public int ctaId;
	public int iconContainerId;
	public int choiceContainerId;
	public int tagId;
	public int contentContainerId;
}
