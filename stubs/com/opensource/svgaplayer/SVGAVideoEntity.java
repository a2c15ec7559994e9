// Stand-in for the SVGA player's (com.opensource.svgaplayer, not served) parsed movie: the frame
// rate and frame count SVGAParser reads from the file. No renderer.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int fps;
    final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(frames, 1);
    }
}
