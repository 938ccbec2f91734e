package com.fr.plugin.cool.cartnoon.utils;

/**
 * The GIF encoder the animations use, served by the animated-gif-lib package.
 */
public class AnimatedGifEncoder extends com.madgag.gif.fmsware.AnimatedGifEncoder {
}
