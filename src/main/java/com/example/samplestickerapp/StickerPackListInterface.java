/*
 * Empty package-private interface that StickerPackListAdapter implements; it declares no methods.
 */
package com.example.samplestickerapp;

interface StickerPackListInterface {
}
