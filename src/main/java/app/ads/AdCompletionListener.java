/*
 * Callback interface through which AdController reports that an ad flow has finished.
 */
package app.ads;

/**
 * Told once when an ad entry point of AdController is done: true after a shown ad ends, false when
 * no ad was ready.
 */
public interface AdCompletionListener {
    void onCompleted(boolean success);
}
