/*
 * Starts the program by creating an AtorJogador, which opens the UI.
 */
import View.AtorJogador;

public class Dicionario {

    public static void main(String[] args) {
       new AtorJogador();
    }
    
}
