// Stand-in for the SVGAPlayer library: a decoded animation (opaque; this stand-in renders no frames).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
