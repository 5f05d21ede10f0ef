// Stands in for AndroidPicker's util.LogUtils: a throwable's stack trace as text.
package cn.qqtheme.framework.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
    public static String toStackTraceString(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }
}
