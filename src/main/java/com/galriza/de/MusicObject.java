package com.galriza.de;

//*************A favourite song, as stored by TableControllerMusic*************//
public class MusicObject {
    int musicID;
}
