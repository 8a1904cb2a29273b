package com.teldaren.com.tools.tool;

/**
 * Empty marker interface; its static helpers live in ToolMath$$CC.
 */
public interface ToolMath
{

}
