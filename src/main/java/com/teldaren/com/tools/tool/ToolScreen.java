package com.teldaren.com.tools.tool;

/**
 * Empty marker interface; its static helpers live in ToolScreen$$CC.
 */
public interface ToolScreen
{

}
