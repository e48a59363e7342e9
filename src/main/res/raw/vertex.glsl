#version 100
// Shared program for every model, GUI quad and font glyph.
// Colours are premultiplied alpha, so lighting scales rgb only.

attribute vec3 in_Position;
attribute vec2 in_UV;
attribute vec3 in_Normal;
attribute vec4 in_Colour;
attribute float in_Textured;

uniform mat4 mvpMatrix;
uniform mat4 mMatrix;
uniform vec4 mColor;
uniform float useLighting;
uniform float forceTexture;
uniform vec3 toLight;

varying vec4 v_Colour;
varying vec2 v_UV;
varying float v_Textured;

void main() {
    gl_Position = mvpMatrix * vec4(in_Position, 1.0);
    v_UV = in_UV;
    v_Textured = (in_Textured > 0.5 || forceTexture > 0.5) ? 1.0 : 0.0;

    vec4 colour = mColor * in_Colour;
    if (useLighting > 0.5) {
        vec3 normal = normalize((mMatrix * vec4(in_Normal, 0.0)).xyz);
        float light = max(dot(normal, normalize(toLight)), 0.0);
        colour.rgb *= 0.5 + 0.5 * light;
    }
    v_Colour = colour;
}
