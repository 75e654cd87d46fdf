package de.obvitix.mobile.android.base.portal.log;

import java.util.regex.Pattern;

public class CallingStackHelper {

    public static CallingStackInfo getStackInfo(int fDepth) {
        CallingStackInfo info = new CallingStackInfo();

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // fDepth counts as on ART, where two frames (VMStack, Thread) lie above this method; a JVM
        // has one, so the depth is taken relative to where this method really is.
        int self = 0;
        while (self < stack.length - 1 && !stack[self].getClassName().equals(CallingStackHelper.class.getName())) self++;
        fDepth += self - 2;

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
