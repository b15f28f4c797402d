/*
 * Turns a BaseItem into a ReportProvider by copying its fields into report data and delegating
 * range checks on its id.
 */
package unnamed;

public class ReportInfoAdapter implements ReportProvider {
    private BaseItem source;

    public ReportInfoAdapter(BaseItem source) {
        this.source = source;
    }

    @Override
    public ReportData buildReport() {
        // Builds a new ReportData on each call, so later changes to the source show up in the next
        // report only.
        ReportData data = new ReportData();
        data.setTitle(source.getTitle());
        data.setSummary(source.getSummary());
        data.setId(source.getId());
        data.setUrl(source.getUrl());
        data.setTag(source.getTag());
        data.setDescription(source.getDescription());
        data.setLabel(source.getLabel());
        return data;
    }

    @Override
    public boolean isInRange(long start, long end) {
        // Passes the source's id and both bounds to j.a and returns its answer unchanged.
        return com.huawei.hianalytics.f.g.j.a(source.getId(), start, end);
    }
}
