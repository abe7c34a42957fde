/*
 * Forwards an image click to the view's ad listener; nothing happens when none is set.
 */
package cn.dalvotor.commonsdk.module.reco;

class ImageClickTask implements Runnable {
	final DalvotorReView view;

	ImageClickTask(DalvotorReView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.adListener != null) {
			view.adListener.onClick();
		}
	}
}
