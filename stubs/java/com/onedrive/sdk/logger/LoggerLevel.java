// Stand-in for the OneDrive SDK: how much the client logs.
package com.onedrive.sdk.logger;

public enum LoggerLevel {
    Error, Debug
}
