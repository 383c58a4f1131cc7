package com.melvolix;

import com.ixlador.MainActivity;

public class MainActivity18 extends MainActivity {

}
