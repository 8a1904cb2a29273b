package com.teldaren.com.tools.tool;

/**
 * Empty marker interface; its static helpers live in ToolNet$$CC.
 */
public interface ToolNet
{

}
