// Stand-in for Tencent MTA's per-report settings (com.tencent.stat.StatSpecifyReportedInfo); used only as a type.
package com.tencent.stat;

public class StatSpecifyReportedInfo {
}
