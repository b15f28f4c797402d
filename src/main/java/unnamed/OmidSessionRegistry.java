/*
 * Singleton that keeps two lists of g objects, one with every registered entry and one with the
 * active entries. OmidStateNotifier is told only when the active list goes from empty to non-empty
 * and back to empty. Callers get read-only views of the live lists.
 */
package unnamed;

import com.iab.omid.library.mintegral.adsession.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class OmidSessionRegistry {
    private static OmidSessionRegistry instance = new OmidSessionRegistry();
    private final ArrayList<g> sessions = new ArrayList<>();
    private final ArrayList<g> activeSessions = new ArrayList<>();

    private OmidSessionRegistry() {
    }

    public static OmidSessionRegistry getInstance() {
        return instance;
    }

    public void addSession(g adSession) {
        sessions.add(adSession);
    }

    public Collection<g> getSessions() {
        return Collections.unmodifiableCollection(this.sessions);
    }

    /**
     * Only an addition made while the active list is empty triggers onFirstActiveSession. The
     * entry is not also added to the registered list.
     */
    public void addActiveSession(g adSession) {
        boolean wasEmpty = !hasActiveSessions();
        activeSessions.add(adSession);
        if (wasEmpty) {
            OmidStateNotifier.getInstance().onFirstActiveSession();
        }

    }

    public Collection<g> getActiveSessions() {
        return Collections.unmodifiableCollection(this.activeSessions);
    }

    /**
     * Drops the first matching entry from both lists. onNoActiveSessions fires only when this call
     * empties an active list that was non-empty.
     */
    public void removeSession(g adSession) {
        boolean wasEmpty = !this.hasActiveSessions();
        this.sessions.remove(adSession);
        this.activeSessions.remove(adSession);
        if (!wasEmpty && !this.hasActiveSessions()) {
            OmidStateNotifier.getInstance().onNoActiveSessions();
        }

    }

    public boolean hasActiveSessions() {
        return this.activeSessions.size() > 0;
    }
}
