/*
 * Declares an empty interface with no methods, constants or nested types.
 */
package com.teldaren.com.tools.tool;

public interface ToolMediaPlayer
{
}
