package org.apache.cordova.media;

/**
 * Implementers get one callback when audio playback finishes.
 */
public interface AudioPlayStateListener {
	/**
	 * Called when playback completes.
	 */
	
	public void onCompletion();
}
