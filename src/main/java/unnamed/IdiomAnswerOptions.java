/*
 * Holds a title, a subtitle and an enabled flag, which can only be set because no getters exist.
 */
package unnamed;

public class IdiomAnswerOptions{

	private String title;
	private String subtitle;
	private boolean enabled;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
