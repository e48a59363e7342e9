#version 100
precision mediump float;

uniform sampler2D u_texture;

varying vec4 v_Colour;
varying vec2 v_UV;
varying float v_Textured;

void main() {
    vec4 colour = v_Colour;
    if (v_Textured > 0.5) {
        colour *= texture2D(u_texture, v_UV);
    }
    gl_FragColor = colour;
}
