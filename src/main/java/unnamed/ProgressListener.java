/*
 * Single callback that receives a progress value as a float.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(float progress);
}
