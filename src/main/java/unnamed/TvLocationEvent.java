package unnamed;

/**
 * EventBus event telling the weather page the name of the city just located.
 */
public class TvLocationEvent {

    private String dist;

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }
}
