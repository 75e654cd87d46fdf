/*
 * One stack frame, printed as Class.method(); unset fields print as null.
 */
package de.obvitix.mobile.android.base.portal.log;

public class CallingStackInfo {
    public String className;
    public String methodName;
    
    @Override
    public String toString() {
        return className + "." + methodName + "()";
    }
}
