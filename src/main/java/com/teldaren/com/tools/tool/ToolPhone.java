package com.teldaren.com.tools.tool;

/**
 * Empty marker interface; its static helpers live in ToolPhone$$CC.
 */
public interface ToolPhone
{
}
