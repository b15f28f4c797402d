/*
 * Task that turns its state JSON into a string in doInBackground and passes that string to
 * dispatchEvent in onPostExecute. dispatchEvent first sends the string and timestamp to each
 * registered ad session whose id is in adSessionIds, then runs the base dispatch.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class OmidEventTask extends OmidEventBase {

    public OmidEventTask(OmidAsyncTask.OmidConfig config, HashSet<String> adSessionIds, JSONObject json, double timestampMs) {
        super(config, adSessionIds, json, timestampMs);
    }

    private void notifySessions(String eventName) {
        OmidSessionRegistry registry = OmidSessionRegistry.getInstance();
        // With no registry, session notification is skipped but the base dispatch in dispatchEvent
        // still runs.
        if (null != registry) {
            for (com.iab.omid.library.mintegral.adsession.g adSession : registry.getSessions()) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(eventName, timestamp);
                }
            }
        }
    }

    @Override
    protected void dispatchEvent(String eventName) {
        notifySessions(eventName);
        super.dispatchEvent(eventName);
    }

    protected String buildEventData(Object... objects) {
        return stateJson.toString();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return buildEventData(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        dispatchEvent((String) o);
    }
}
