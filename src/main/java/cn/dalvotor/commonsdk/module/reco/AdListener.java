/*
 * Callbacks for the recommendation view: a click on its image, and its closing.
 */
package cn.dalvotor.commonsdk.module.reco;

public interface AdListener {
	void onClick();

	void onClose();
}
