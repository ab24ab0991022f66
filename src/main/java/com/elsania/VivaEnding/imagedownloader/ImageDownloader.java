package com.elsania.VivaEnding.imagedownloader;

/**
 * The ending's image downloader: Vivamain's (com.elsania.imagedownloader.ImageDownloader).
 */
public class ImageDownloader extends com.elsania.imagedownloader.ImageDownloader {
}
