// Stands in for Minecraft's text renderer, which the draw context is handed.
package net.minecraft;

public class class_327 {
}
