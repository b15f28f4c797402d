import com.nlf.calendar.*;
import java.util.*;

/**
 * Writes calendar.json for the replacement server: for each year, the day of each of the 24 solar
 * terms and of the lunar festivals, as the lunar library (cn.6tail:lunar) computes them.
 * Usage: java -cp lunar-1.6.3.jar:. CalendarJson 2020 2040 > calendar.json
 */
public class CalendarJson {
    static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    static final Object[][] LUNAR = {{"春节", 1, 1}, {"元宵节", 1, 15}, {"龙抬头", 2, 2}, {"端午节", 5, 5}, {"七夕节", 7, 7},
            {"中元节", 7, 15}, {"中秋节", 8, 15}, {"重阳节", 9, 9}, {"腊八节", 12, 8}};

    public static void main(String[] args) {
        int from = Integer.parseInt(args[0]), to = Integer.parseInt(args[1]);
        StringBuilder out = new StringBuilder("{\n");
        for (int year = from; year <= to; year++) {
            out.append("  \"").append(year).append("\": {\"terms\": {");
            Map<String, Solar> table = Lunar.fromYmd(year, 6, 1).getJieQiTable();
            List<String> parts = new ArrayList<>();
            for (String term : TERMS) {
                Solar s = null;
                for (Map.Entry<String, Solar> e : table.entrySet()) {
                    if (e.getValue().getYear() == year && (e.getKey().equals(term)
                            || (term.equals("小寒") && e.getKey().equals("XIAO_HAN"))
                            || (term.equals("大寒") && e.getKey().equals("DA_HAN"))
                            || (term.equals("冬至") && e.getKey().equals("DONG_ZHI"))
                            || (term.equals("大雪") && e.getKey().equals("DA_XUE")))) {
                        s = e.getValue();
                    }
                }
                parts.add("\"" + term + "\": \"" + s.toYmd() + "\"");
            }
            out.append(String.join(", ", parts)).append("}, \"lunar\": {");
            parts.clear();
            for (Object[] f : LUNAR) {
                parts.add("\"" + f[0] + "\": \"" + Lunar.fromYmd(year, (Integer) f[1], (Integer) f[2]).getSolar().toYmd() + "\"");
            }
            // 除夕: the day before the next lunar year's 春节
            parts.add("\"除夕\": \"" + Lunar.fromYmd(year + 1, 1, 1).getSolar().next(-1).toYmd() + "\"");
            out.append(String.join(", ", parts)).append("}}").append(year < to ? ",\n" : "\n");
        }
        out.append("}\n");
        System.out.print(out);
    }
}
