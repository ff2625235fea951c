package com.fenrorex.universal.entity.logger;

/**
 * One exception report: the module it came from and what happened.
 */
public class ExceptionBody
{
    public int modules;
    public String detail;

    public int getModules() { return modules; }

    public void setModules(int modules) { this.modules = modules; }
}
