/*
 * Declares no fields or methods, so instances carry no data.
 */
package ir.nordero.environment.Models;

public class Video
{
}
