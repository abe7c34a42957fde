/*
 * Plain data holder; ShowReViewTask passes image to the view's setImage.
 */
package cn.dalvotor.commonsdk.module.reco;

/**
 * A recommendation to show; image is the url of its picture.
 */
public class RecommendInfo {
	public String image;
}
