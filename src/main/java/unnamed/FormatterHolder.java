/*
 * Builds the period formatter on the first call that finds the static field null and returns that
 * same cached instance on later calls.
 */
package unnamed;

public class FormatterHolder {

    public static PeriodFormatter formatter;

    public static PeriodFormatter getFormatter() {
        if (formatter == null) {
            // ISO 8601 style period: PnYnMnWnDTnHnMnS
            PeriodFormatterBuilder bld = new PeriodFormatterBuilder();
            bld.f("P");
            bld.o();
            bld.l("Y");
            bld.h();
            bld.l("M");
            bld.n();
            bld.l("W");
            bld.b();
            bld.l("D");
            bld.k("T");
            bld.e();
            bld.l("H");
            bld.g();
            bld.l("M");
            bld.i();
            bld.l("S");
            formatter = bld.s();
        }
        return formatter;
    }
}
