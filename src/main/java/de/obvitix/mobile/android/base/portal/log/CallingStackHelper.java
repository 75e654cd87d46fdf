package de.obvitix.mobile.android.base.portal.log;

import java.util.regex.Pattern;

public class CallingStackHelper {

    public static CallingStackInfo getStackInfo(int fDepth) {
        CallingStackInfo info = new CallingStackInfo();

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        // With a stack no deeper than fDepth, both names stay null and the tag reads
        // "null.null()".
        if (stack.length > fDepth) {
            info.className = stack[fDepth].getClassName();
            String elements[] = info.className.split(Pattern.quote("."));
            // Keeps the simple class name only, e.g. "a.b.Foo$Bar" becomes "Foo$Bar".
            info.className = elements[elements.length -1];
            info.methodName = stack[fDepth].getMethodName();
        }
        return info;
    }
}
