package com.ixlador;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixlador.permission.C2D_MESSAGE";
    }
}
