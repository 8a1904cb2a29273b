package com.teldaren.com.tools.tool;

/**
 * Empty marker interface; its static helpers live in ToolMap$$CC.
 */
public interface ToolMap
{
}
