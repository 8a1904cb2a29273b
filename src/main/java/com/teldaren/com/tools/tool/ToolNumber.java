package com.teldaren.com.tools.tool;

/**
 * Empty marker interface; its static helpers live in ToolNumber$$CC.
 */
public interface ToolNumber
{

}
